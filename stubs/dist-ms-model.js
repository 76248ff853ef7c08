'use strict';
// Stand-in for the remote dictionary service dist-ms-model (not the real service): it serves the 12 calls of
// com.melnelor.api.dic.DicRemoteService under /dist-ms-model/dic/ and computes every answer from a data file.
// Start: node stubs/dist-ms-model.js [port] [data file]    (defaults: 8081, stubs/dic.json)
const http = require('http');
const fs = require('fs');

const port = Number(process.argv[2] || 8081);
const dics = JSON.parse(fs.readFileSync(process.argv[3] || __dirname + '/dic.json', 'utf8'));

// every item of a dictionary, flat, its parentId taken from the nesting ("/" at the root)
function flat(dic) {
    const out = [];
    const walk = (items, parentId) => (items || []).forEach(item => {
        out.push({ id: item.id, parentId, name: item.name });
        walk(item.children, item.id);
    });
    walk(dic.items, '/');
    return out;
}
const flats = new Map(dics.map(dic => [dic, flat(dic)]));
const items = dic => flats.get(dic) || [];
const head = dic => dic && { id: dic.id, name: dic.name };
const byId = id => dics.find(dic => dic.id === id);
const byName = name => dics.find(dic => dic.name === name);
const under = (dic, parentId) => items(dic).filter(item => item.parentId === parentId);
// the items under parentId, each with its children filled depth levels down
const tree = (dic, parentId, depth = Infinity) =>
    depth < 1 ? [] : under(dic, parentId).map(item => ({ ...item, children: tree(dic, item.id, depth - 1) }));

const routes = {
    getDicById: ['GET', p => head(byId(p.one('dicId')))],
    getDicByName: ['GET', p => head(byName(p.one('dicName')))],
    listDicByNames: ['GET', p => p.all('dicNames').map(byName).filter(Boolean).map(head)],
    listDicItemByDicId: ['GET', p => under(byId(p.one('dicId')), p.parentId)],
    listDicItemByDicName: ['GET', p => under(byName(p.one('dicName')), p.parentId)],
    treeDicItemByDicId: ['GET', p => tree(byId(p.one('dicId')), p.parentId)],
    treeDicItemByDicName: ['GET', p => tree(byName(p.one('dicName')), p.parentId)],
    treeDicItemsByDicNames: ['POST', p => Object.fromEntries(p.body.filter(byName).map(name => [name, tree(byName(name), '/')]))],
    dicNamepathMulti: ['GET', p => {
        const depth = p.one('fillDepth') ? Number(p.one('fillDepth')) : Infinity;
        return p.one('xpath').split('/').map(byName).filter(Boolean).map(dic => ({ ...head(dic), items: tree(dic, '/', depth) }));
    }],
    getDicItemByIds: ['POST', p => dics.flatMap(items).filter(item => p.all('dicIds').includes(item.id))],
    listDicItemByName: ['POST', p => items(byName(p.one('dicName'))).filter(item => p.all('dicItemNames').includes(item.name))],
    listDicItemByDicNameNew: ['POST', p => under(byName(p.one('dicName')), p.parentId)
        .filter(item => Object.entries(p.body).every(([key, value]) => item[key] === value))],
};

function send(res, status, answer) {
    res.writeHead(status, { 'Content-Type': 'application/json' });
    res.end(answer == null ? '' : JSON.stringify(answer));
}

http.createServer((req, res) => {
    let body = '';
    req.on('data', chunk => body += chunk);
    req.on('end', () => {
        const url = new URL(req.url, 'http://localhost');
        const name = url.pathname.match(/^\/dist-ms-model\/dic\/(\w+)$/)?.[1];
        const route = Object.hasOwn(routes, name) && routes[name];
        if (!route || route[0] !== req.method) return send(res, route ? 405 : 404, { error: req.method + ' ' + url.pathname });
        try {
            send(res, 200, route[1]({
                one: key => url.searchParams.get(key),
                // repeated parameters or one comma-joined value
                all: key => url.searchParams.getAll(key).flatMap(value => value.split(',')),
                parentId: url.searchParams.get('parentId') || '/',
                body: body ? JSON.parse(body) : null,
            }));
        } catch (e) {
            send(res, 400, { error: e.message });
        }
    });
}).listen(port, () => console.log(`dist-ms-model stand-in on port ${port}`));
